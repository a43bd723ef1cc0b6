package executor

import java.util.concurrent.Semaphore

/** Something that lets work through. */
interface Gate

/** A gate that holds a permit while its task runs. */
class SemaphoreGate(val semaphore: Semaphore) : Gate

/** Runs work under a permit that it releases after. */
class GatedRunner(val semaphore: Semaphore)

/** Remembers when it last ran. */
class TimedRunner {
    var lastRunTime = 0L
}
