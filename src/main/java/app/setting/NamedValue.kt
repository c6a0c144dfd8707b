package app.setting

// Class that's associates a name and value
class NamedValue<T>(var enName: String, var value: T)
