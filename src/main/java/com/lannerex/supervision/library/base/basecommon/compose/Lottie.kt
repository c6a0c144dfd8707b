/*
 * Names three Lottie animations, each tied to its JSON asset file.
 */
package com.lannerex.supervision.library.base.basecommon.compose

enum class Lottie(val assetName: String) {
    Loading("loading.json"), Success("success.json"), Failed("failed.json")

}
