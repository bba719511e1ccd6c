// Stands in for konfetti-core 2.0.5's CoreImageStore (see nl/dionsegijn/konfetti/core/Konfetti.kt): the image store
// interface that the served konfetti-xml ImageStore implements, so KonfettiView can load.
package nl.dionsegijn.konfetti.core.models

interface CoreImageStore<T> {
    fun storeImage(image: T): Int
    fun getImage(id: Int): T?
}
