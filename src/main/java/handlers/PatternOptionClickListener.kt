package handlers

class PatternOptionClickListener(target: Any, variant: Int) : listeners.PatternOptionClickListener(target, variant)
