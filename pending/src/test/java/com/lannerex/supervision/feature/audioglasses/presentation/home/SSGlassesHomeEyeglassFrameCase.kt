package com.lannerex.supervision.feature.audioglasses.presentation.home

// A case of SSGlassesHomeTest waiting here (it uses that class's helpers: connectedHome, nodes, tap, shows),
// with its imports of EyeglassFrameFragment and cloud.audioGlasses. Obstacle (README): the frame page opens
// from the header, but shows no frame although the cloud stand-in lists them for the model.
/*
    @Test
    @Config(instrumentedPackages = ["com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe"])
    fun eyeglassFrameShowsTheModelsFramesAndKeepsTheChosenOne() {
        CloudServer.shared.audioGlasses.frames["4865"] = listOf("round" to "Round rims", "square" to "Square rims").map { (key, name) ->
            mapOf("glassesFrameKey" to key, "name" to name, "introduce" to "$name, light", "url" to "", "thumbnailUrl" to "",
                "connectedUrl" to "", "notConnectedUrl" to "", "widgetUrl" to "")
        }
        val glasses = SsGlassesStandIn("C0:00:00:00:48:80")
        val activity = connectedHome(glasses, 4880L)
        // The glasses' picture in the home's header opens their frames.
        ShadowChoreographer.setPaused(true)
        home(activity)!!.requireView().findViewById<View>(R.id.ivDeviceClickMask)!!.performClick()
        val page = { StartedApp.page(activity) as? EyeglassFrameFragment }
        waitFor { page()?.view != null && shows(page()!!, "Round rims") }
        assertTrue("shown: ${StartedApp.page(activity)}", shows(page()!!, "Round rims"))
        // The second thumbnail shows its frame; the user keeps it.
        nodes(page()!!).last { SemanticsProperties.CollectionInfo in it.config }.children
            .filter { SemanticsActions.OnClick in it.config }[1].tap()
        waitFor { shows(page()!!, "Square rims") }
        tap(page()!!, activity.getString(R.string.selectMyGlassFrame))
        val frameKey = { CloudServer.shared.serviceDevices["4880"]?.single()?.get("glassesFrameKey") }
        waitFor { frameKey() == "square" }
        assertEquals("square", frameKey())
    }

*/
