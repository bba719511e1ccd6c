// Stands in for konfetti-core 2.0.5 (nl.dionsegijn:konfetti-core, not served), the engine behind the served
// konfetti-xml KonfettiView: the party description and its builder, the emitter, the shapes and sizes, and a particle
// system that emits and moves confetti. Only the members the app and KonfettiView call.
package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.CoreRect
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

data class Party(
    val angle: Int = 270,
    val spread: Int = 360,
    val speed: Float = 30f,
    val maxSpeed: Float = 0f,
    val damping: Float = 0.9f,
    val size: List<Size> = listOf(Size(6), Size(8), Size(10)),
    val colors: List<Int> = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
    val shapes: List<Shape> = listOf(Shape.Square, Shape.Circle),
    val timeToLive: Long = 2000,
    val fadeOutEnabled: Boolean = true,
    val position: Position = Position.Relative(0.5, 0.5),
    val delay: Int = 0,
    val rotation: Rotation = Rotation(),
    val emitter: EmitterConfig,
)

class PartyFactory(emitter: EmitterConfig) {
    private var party = Party(emitter = emitter)

    fun spread(spread: Int) = apply { party = party.copy(spread = spread) }
    fun shapes(shapes: List<Shape>) = apply { party = party.copy(shapes = shapes) }
    fun colors(colors: List<Int>) = apply { party = party.copy(colors = colors) }
    fun setSpeedBetween(minSpeed: Float, maxSpeed: Float) = apply { party = party.copy(speed = minSpeed, maxSpeed = maxSpeed) }
    fun delay(delay: Int) = apply { party = party.copy(delay = delay) }
    fun fadeOutEnabled(fade: Boolean) = apply { party = party.copy(fadeOutEnabled = fade) }
    fun sizes(vararg sizes: Size) = apply { party = party.copy(size = sizes.toList()) }
    fun position(position: Position) = apply { party = party.copy(position = position) }
    fun build(): Party = party
}

sealed class Position {
    data class Absolute(val x: Float, val y: Float) : Position()
    data class Relative(val x: Double, val y: Double) : Position()
}

data class Rotation(val enabled: Boolean = true, val speed: Float = 1f, val variance: Float = 0.5f)

data class Particle(
    val x: Float, val y: Float, val width: Float, val height: Float, val color: Int,
    val rotation: Float, val scaleX: Float, val shape: Shape, val alpha: Int,
)

/** Emits the party's particles over the emitter's time, moves them, and drops them when their time is up. */
class PartySystem(val party: Party, val createdAt: Long = System.currentTimeMillis(), private val pixelDensity: Float) {
    var enabled = true
    private var elapsed = 0f
    private var emitted = 0
    private val active = mutableListOf<Confetti>()

    private class Confetti(var x: Float, var y: Float, var vx: Float, var vy: Float, val size: Float, val color: Int,
                           val shape: Shape, var life: Float, var rotation: Float)

    fun isDoneEmitting(): Boolean = (emitted >= party.emitter.maxParticles || !enabled) && active.isEmpty()

    fun render(deltaTime: Float, drawArea: CoreRect): List<Particle> {
        elapsed += deltaTime * 1000f
        val due = if (party.emitter.emittingTime <= 0) party.emitter.maxParticles
        else (elapsed / party.emitter.emittingTime * party.emitter.maxParticles).toInt().coerceAtMost(party.emitter.maxParticles)
        // Emission starts at once, since party.delay is never read; konfetti-core waits that many
        // milliseconds before emitting.
        while (enabled && emitted < due) {
            emitted++
            active += spawn(drawArea)
        }
        active.forEach {
            // A fixed pull of 0.5 per 60 fps frame with no damping or mass, and a spin of 5 per
            // call whatever deltaTime is; konfetti-core applies damping, each Size's mass and the
            // Rotation settings.
            it.vy += 0.5f * deltaTime * 60f
            it.x += it.vx * deltaTime * 60f
            it.y += it.vy * deltaTime * 60f
            it.life -= deltaTime * 1000f
            it.rotation += 5f
        }
        active.removeAll { it.life <= 0f || it.y > drawArea.y + drawArea.height }
        return active.map {
            val alpha = if (party.fadeOutEnabled) (255 * (it.life / party.timeToLive)).toInt().coerceIn(0, 255) else 255
            // scaleX is fixed at 1, so no piece flips; konfetti-core varies it to turn pieces in
            // 3D.
            Particle(it.x, it.y, it.size, it.size, it.color, it.rotation, 1f, it.shape, alpha)
        }
    }

    private fun spawn(area: CoreRect): Confetti {
        val (x, y) = when (val p = party.position) {
            is Position.Absolute -> p.x to p.y
            is Position.Relative -> (area.x + area.width * p.x.toFloat()) to (area.y + area.height * p.y.toFloat())
        }
        val speed = if (party.maxSpeed > party.speed) Random.nextFloat() * (party.maxSpeed - party.speed) + party.speed else party.speed
        val angle = Math.toRadians(party.angle + (Random.nextFloat() - 0.5) * party.spread)
        return Confetti(x, y, (cos(angle) * speed).toFloat(), (sin(angle) * speed).toFloat(),
            party.size.random().sizeInDp * pixelDensity, party.colors.random(), party.shapes.random(),
            party.timeToLive.toFloat(), 0f)
    }
}
