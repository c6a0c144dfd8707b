package com.bytedance.ies.nle.mediapublic;
