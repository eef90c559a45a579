package com.pelvatix.zxing;

/**
 * Auto-generated resource identifiers.
 */
@SuppressWarnings("all")
public final class R {
  private R() {}

  @SuppressWarnings("all")
  public static final class attr {
    private attr() {}

    public static final int scannerBoundColor = 0x7f0302bf;

    public static final int scannerBoundCornerColor = 0x7f0302c0;

    public static final int scannerBoundCornerHeight = 0x7f0302c1;

    public static final int scannerBoundCornerWidth = 0x7f0302c2;

    public static final int scannerBoundWidth = 0x7f0302c3;

    public static final int scannerLaserColor = 0x7f0302c4;

    public static final int scannerLaserResId = 0x7f0302c5;

    public static final int scannerLaserWidth = 0x7f0302c6;

    public static final int scannerTipText = 0x7f0302c7;

    public static final int scannerTipTextColor = 0x7f0302c8;

    public static final int scannerTipTextMargin = 0x7f0302c9;

    public static final int scannerTipTextSize = 0x7f0302ca;

    public static final int tipTextGravityBottom = 0x7f030337;

    public static final int zxing_framing_rect_height = 0x7f030372;

    public static final int zxing_framing_rect_width = 0x7f030373;

    public static final int zxing_possible_result_points = 0x7f030374;

    public static final int zxing_preview_scaling_strategy = 0x7f030375;

    public static final int zxing_result_view = 0x7f030376;

    public static final int zxing_scanner_layout = 0x7f030377;

    public static final int zxing_use_texture_view = 0x7f030378;

    public static final int zxing_viewfinder_laser = 0x7f030379;

    public static final int zxing_viewfinder_mask = 0x7f03037a;
  }

  @SuppressWarnings("all")
  public static final class color {
    private color() {}

    public static final int blue = 0x7f05002a;

    public static final int gray = 0x7f050092;

    public static final int white = 0x7f05011c;

    public static final int zxing_custom_possible_result_points = 0x7f05011e;

    public static final int zxing_custom_result_view = 0x7f05011f;

    public static final int zxing_custom_viewfinder_laser = 0x7f050120;

    public static final int zxing_custom_viewfinder_mask = 0x7f050121;

    public static final int zxing_possible_result_points = 0x7f050122;

    public static final int zxing_result_view = 0x7f050123;

    public static final int zxing_status_text = 0x7f050124;

    public static final int zxing_transparent = 0x7f050125;

    public static final int zxing_viewfinder_laser = 0x7f050126;

    public static final int zxing_viewfinder_mask = 0x7f050127;
  }

  @SuppressWarnings("all")
  public static final class drawable {
    private drawable() {}

    public static final int scan_bound_bg = 0x7f070205;
  }

  @SuppressWarnings("all")
  public static final class id {
    private id() {}

    public static final int centerCrop = 0x7f08004d;

    public static final int fitCenter = 0x7f0800ae;

    public static final int fitXY = 0x7f0800af;

    public static final int zxing_back_button = 0x7f080365;

    public static final int zxing_barcode_scanner = 0x7f080366;

    public static final int zxing_barcode_surface = 0x7f080367;

    public static final int zxing_camera_closed = 0x7f080368;

    public static final int zxing_camera_error = 0x7f080369;

    public static final int zxing_decode = 0x7f08036a;

    public static final int zxing_decode_failed = 0x7f08036b;

    public static final int zxing_decode_succeeded = 0x7f08036c;

    public static final int zxing_possible_result_points = 0x7f08036d;

    public static final int zxing_preview_failed = 0x7f08036e;

    public static final int zxing_prewiew_size_ready = 0x7f08036f;

    public static final int zxing_status_view = 0x7f080370;

    public static final int zxing_viewfinder_view = 0x7f080371;
  }

  @SuppressWarnings("all")
  public static final class layout {
    private layout() {}

    public static final int custom_barcode_scanner = 0x7f0a004c;

    public static final int scanner_order = 0x7f0a00f9;

    public static final int zxing_barcode_scanner = 0x7f0a011c;

    public static final int zxing_capture = 0x7f0a011d;
  }

  @SuppressWarnings("all")
  public static final class raw {
    private raw() {}

    public static final int zxing_beep = 0x7f0d0000;
  }

  @SuppressWarnings("all")
  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0e001f;

    public static final int zxing_app_name = 0x7f0e00df;

    public static final int zxing_button_ok = 0x7f0e00e0;

    public static final int zxing_msg_camera_framework_bug = 0x7f0e00e1;

    public static final int zxing_msg_default_status = 0x7f0e00e2;
  }

  @SuppressWarnings("all")
  public static final class style {
    private style() {}

    public static final int zxing_CaptureTheme = 0x7f0f0267;
  }

  @SuppressWarnings("all")
  public static final class styleable {
    private styleable() {}

    public static final int[] ZxingViewFinderView = { 0x7f0302bf, 0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3, 0x7f0302c4, 0x7f0302c5, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9, 0x7f0302ca, 0x7f030337 };

    public static final int ZxingViewFinderView_scannerBoundColor = 0;

    public static final int ZxingViewFinderView_scannerBoundCornerColor = 1;

    public static final int ZxingViewFinderView_scannerBoundCornerHeight = 2;

    public static final int ZxingViewFinderView_scannerBoundCornerWidth = 3;

    public static final int ZxingViewFinderView_scannerBoundWidth = 4;

    public static final int ZxingViewFinderView_scannerLaserColor = 5;

    public static final int ZxingViewFinderView_scannerLaserResId = 6;

    public static final int ZxingViewFinderView_scannerLaserWidth = 7;

    public static final int ZxingViewFinderView_scannerTipText = 8;

    public static final int ZxingViewFinderView_scannerTipTextColor = 9;

    public static final int ZxingViewFinderView_scannerTipTextMargin = 10;

    public static final int ZxingViewFinderView_scannerTipTextSize = 11;

    public static final int ZxingViewFinderView_tipTextGravityBottom = 12;

    public static final int[] zxing_camera_preview = { 0x7f030372, 0x7f030373, 0x7f030375, 0x7f030378 };

    public static final int zxing_camera_preview_zxing_framing_rect_height = 0;

    public static final int zxing_camera_preview_zxing_framing_rect_width = 1;

    public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;

    public static final int zxing_camera_preview_zxing_use_texture_view = 3;

    public static final int[] zxing_finder = { 0x7f030374, 0x7f030376, 0x7f030379, 0x7f03037a };

    public static final int zxing_finder_zxing_possible_result_points = 0;

    public static final int zxing_finder_zxing_result_view = 1;

    public static final int zxing_finder_zxing_viewfinder_laser = 2;

    public static final int zxing_finder_zxing_viewfinder_mask = 3;

    public static final int[] zxing_view = { 0x7f030377 };

    public static final int zxing_view_zxing_scanner_layout = 0;
  }
}
