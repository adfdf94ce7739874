package handlers

class PinOptionClickListener(target: Any, variant: Int) : listeners.PinOptionClickListener(target, variant)
