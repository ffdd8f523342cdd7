/*
 * Holds a public field referring to itself, which getManage() returns.
 */
package com.aldara.aldara_map_libs;

public class JRMapManage {
    public JRMapManage mapManage=this;
    public JRMapManage getManage()
    {
        return mapManage;
    }
}
