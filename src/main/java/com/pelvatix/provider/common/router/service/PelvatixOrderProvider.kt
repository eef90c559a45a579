/*
 * Declares an empty ARouter provider interface for order services.
 */
package com.pelvatix.provider.common.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface PelvatixOrderProvider : IProvider
