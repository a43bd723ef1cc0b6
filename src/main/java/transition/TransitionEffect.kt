package transition

/** A view transition effect and its info. */
class TransitionEffect(val info: Any?)
