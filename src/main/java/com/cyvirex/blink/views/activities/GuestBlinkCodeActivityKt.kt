package com.cyvirex.blink.views.activities
