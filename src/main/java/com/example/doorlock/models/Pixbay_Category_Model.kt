/*
 * Holds a category's name, image resource id and mutable selection flag.
 */
package com.example.doorlock.models

class Pixbay_Category_Model(
    val cateName:String,
    val cateImg:Int,
    var selected:Boolean
) {
}
