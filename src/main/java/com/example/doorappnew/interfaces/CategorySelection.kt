/*
 * Callback reporting a chosen category's name and list position.
 */
package com.example.doorappnew.interfaces

interface CategorySelection {

    fun onCategorySelected(categoryName: String, position: Int)
}
