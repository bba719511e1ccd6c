// Stands in for konfetti-core 2.0.5's emitter (see nl/dionsegijn/konfetti/core/Konfetti.kt).
package nl.dionsegijn.konfetti.core.emitter

import java.util.concurrent.TimeUnit

data class Emitter(val duration: Long, val timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {
    /** At most [amount] particles, spread over the emitter's duration. */
    fun max(amount: Int): EmitterConfig = EmitterConfig(timeUnit.toMillis(duration), amount)
}

class EmitterConfig(val emittingTime: Long, val maxParticles: Int)
