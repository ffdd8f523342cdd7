package com.aldara.common;

/**
 * 存储设备信息接口，和Dev_MountInfo同包
 */
interface IDev {
	//内设备的信息
	public Dev_MountInfo.DevInfo getInternalInfo();
	//外部sd卡的信息
	public Dev_MountInfo.DevInfo getExternalInfo();
	
}
