package app.image

/** The image loader the effect SDK's panels and album load thumbnails through. */
interface ImageLoader2
