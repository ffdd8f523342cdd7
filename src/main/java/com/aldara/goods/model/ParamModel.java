/*
 * Empty class whose only role is to be a ComplexModel instance; it adds no state or behaviour.
 */
package com.aldara.goods.model;

import com.aldara.model.ComplexModel;

public class ParamModel implements ComplexModel{
}
