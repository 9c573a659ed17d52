package com.cyvirex.blink.dal.models
