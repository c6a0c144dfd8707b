// Waits for GlassesPaymentTest (a method of that class; the private helpers startWithGlasses, openGuide and shows
// are its own). Obstacle: see the README's line on the scan-pay guide.
package com.lannerex.supervision.feature.alipay

class GlassesPaymentGuideStepsTest {
    /** The guide's first prompt, spoken through the assistant, moves it to its second step once it has played. */
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.alipay.data"])
    fun scanPayGuideMovesOnWhenItsFirstPromptHasPlayed() {
        // The speech cloud's synthesis of the prompt (the test's own registration): 0.1 s of 16 kHz speech.
        CloudServer.shared.speech.registerSpeech("当你选好商品，准备用眼镜付钱", ByteArray(3200) { (it % 7).toByte() })
        openGuide(9107L)
        val second = app.getString(R.string.text_alipay_selling_points_item_second_title)
        StartedApp.waitFor { shows(second) }
        assertTrue(shows(second))
    }

}
