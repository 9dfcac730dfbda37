/*
 * Plain holder for three strings, the adaptation item's name, class and flag, with a getter and a
 * setter for each. It does no parsing or checking: every field starts as null, and each getter
 * returns whatever its setter last stored.
 */
package com.wellalix.model;

/** 
*     
* 适配项 
* 包含三种属性 
* AdaptParamName     适配项名称 
* AdaptParamClass    适配项类型 
* AdaptParamFlag     适配项校验标志 
* 
*/ 
public class AdaptParam { 
    public String getAdaptParamName() {
		return adaptParamName;
	}
	public void setAdaptParamName(String adaptParamName) {
		this.adaptParamName = adaptParamName;
	}
	public String getAdaptParamClass() {
		return adaptParamClass;
	}
	public void setAdaptParamClass(String adaptParamClass) {
		this.adaptParamClass = adaptParamClass;
	}
	public String getAdaptParamFlag() {
		return adaptParamFlag;
	}
	public void setAdaptParamFlag(String adaptParamFlag) {
		this.adaptParamFlag = adaptParamFlag;
	}
     
	private String adaptParamName; 
    private String adaptParamClass; 
    private String adaptParamFlag; 
}
