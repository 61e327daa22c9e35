/*
 * Immutable holder for four strings; the data class supplies equality and copy.
 */
package com.zalbera.reader.model.bean

data class SMSAuthBean(val BizId:String,val Code:String,val Message:String,val RequestId:String) {

}
