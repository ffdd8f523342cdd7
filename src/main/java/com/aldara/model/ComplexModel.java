package com.aldara.model;

/**这个标识类接口已经被废弃*/
@Deprecated
public interface ComplexModel {}
