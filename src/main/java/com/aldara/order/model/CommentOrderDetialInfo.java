package com.aldara.order.model;

/**
 * 去评论所需的信息
 * 
 */
public class CommentOrderDetialInfo {
}
