// Stand-in for the effect SDK's image source (closed SDK): the model (path, Uri, url, resource id)
// an image is loaded from.
package image

class ImageSource<T>(val value: T?)
