// Stands in for konfetti-core 2.0.5's models (see nl/dionsegijn/konfetti/core/Konfetti.kt).
package nl.dionsegijn.konfetti.core.models

data class Size(val sizeInDp: Int, val mass: Float = 5f, val massVariance: Float = 0.2f)

interface CoreImage {
    val width: Int
    val height: Int
}

data class ReferenceImage(val reference: Int, override val width: Int, override val height: Int) : CoreImage

interface CoreRect {
    val x: Float
    val y: Float
    val width: Float
    val height: Float
}

class CoreRectImpl(override var x: Float = 0f, override var y: Float = 0f,
                   override var width: Float = 0f, override var height: Float = 0f) : CoreRect {
    fun set(x: Float, y: Float, width: Float, height: Float) {
        this.x = x; this.y = y; this.width = width; this.height = height
    }
}

sealed interface Shape {
    object Circle : Shape {
        val rect = CoreRectImpl()
    }

    object Square : Shape

    data class Rectangle(val heightRatio: Float) : Shape

    data class DrawableShape(val image: CoreImage, val tint: Boolean = true, val applyAlpha: Boolean = true) : Shape {
        val heightRatio: Float = if (image.width == 0) 1f else image.height.toFloat() / image.width
    }
}
