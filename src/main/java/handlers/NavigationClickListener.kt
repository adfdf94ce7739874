package handlers

class NavigationClickListener(target: Any, variant: Int) : listeners.NavigationClickListener(target, variant)
