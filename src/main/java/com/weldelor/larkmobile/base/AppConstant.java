/*
 * Gives the whole app one shared AppConfigs instance through a single static field.
 */
package com.weldelor.larkmobile.base;

/**
 * App常量
 */
public class AppConstant {

    public static final AppConfigs config = AppConfigs.getInstance();
}
