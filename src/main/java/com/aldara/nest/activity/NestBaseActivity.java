package com.aldara.nest.activity;

import com.aldara.passport.activity.BaseActivity;

/**
 * An empty subclass of BaseActivity that the activities here extend; it adds no members.
 */
public class NestBaseActivity extends BaseActivity {
}
