package handlers

class DotsOptionClickListener(target: Any, variant: Int) : listeners.DotsOptionClickListener(target, variant)
