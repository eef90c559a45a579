package com.pelvatix.base.module

import android.app.Activity

/**
 * ModuleName: com.pelvatix.base.injection.module
 */
class ActivityModule(val activity: Activity)
