/*
 * Holds a sound's title, copied from the constructor argument but reassignable afterwards.
 */
package com.example.doorlock.models

class Sounds(title: String) {
    var title : String= ""
    init {
        this.title = title
    }
}
