/*
 * Holds one nullable, writable AppState reference that stays null until some code assigns it.
 */
package common

class AppState {
    companion object {
        var instance: AppState? = null
    }
}
