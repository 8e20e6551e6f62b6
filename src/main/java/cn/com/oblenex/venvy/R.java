package cn.com.oblenex.venvy;

public final class R {
    public static final class anim {
        public static final int venvy_slide_in_bottom = 2130968582;
        public static final int venvy_slide_in_top = 2130968583;
        public static final int venvy_slide_out_bottom = 2130968584;
        public static final int venvy_slide_out_top = 2130968585;
    }

    public static final class attr {
        public static final int VideoJjAppKay = 2130771968;
        public static final int VideoJjPageName = 2130771969;
    }

    public static final class bool {
        public static final int circular_progress_indeterminate = 2131296256;
    }

    public static final class color {
        public static final int checkbox_checked_color = 2131165196;
        public static final int checkbox_color = 2131165195;
        public static final int checkbox_mark_color = 2131165197;
        public static final int circle_button_color = 2131165198;
        public static final int circle_button_shadow_color = 2131165199;
        public static final int circular_progress_color = 2131165203;
        public static final int floating_edit_text_color = 2131165205;
        public static final int floating_edit_text_error_color = 2131165207;
        public static final int floating_edit_text_highlighted_color = 2131165206;
        public static final int linear_progress_color = 2131165204;
        public static final int paper_button_color = 2131165201;
        public static final int paper_button_shadow_color = 2131165202;
        public static final int paper_text_color = 2131165200;
        public static final int radio_checked_color = 2131165194;
        public static final int radio_color = 2131165193;
        public static final int slider_color = 2131165208;
        public static final int slider_ripple_color = 2131165210;
        public static final int slider_tint_color = 2131165209;
        public static final int switch_thumb_checked_color = 2131165192;
        public static final int switch_thumb_color = 2131165191;
        public static final int switch_track_checked_color = 2131165190;
        public static final int switch_track_color = 2131165189;
        public static final int tab_ripple_color = 2131165187;
        public static final int tab_text_color = 2131165184;
        public static final int tab_text_disabled_color = 2131165186;
        public static final int tab_text_selected_color = 2131165185;
        public static final int tab_underline_color = 2131165188;
        public static final int track_slider_color = 2131165211;
        public static final int track_slider_tint_color = 2131165212;
        public static final int venvy_video_buffer_text_color = 2131165216;
        public static final int venvy_video_dg_divider_color = 2131165214;
        public static final int venvy_video_dg_item_text_color = 2131165215;
        public static final int venvy_video_line_color = 2131165213;
        public static final int venvy_video_link_color = 2131165219;
        public static final int venvy_video_link_color_up = 2131165220;
        public static final int venvy_video_load_bg_color = 2131165217;
        public static final int venvy_video_load_text_color = 2131165218;
    }

    public static final class dimen {
        public static final int checkbox_border_width = 2131099667;
        public static final int checkbox_corner_radius = 2131099666;
        public static final int checkbox_height = 2131099664;
        public static final int checkbox_mark_bottom_padding = 2131099672;
        public static final int checkbox_mark_left_right_padding = 2131099670;
        public static final int checkbox_mark_top_padding = 2131099671;
        public static final int checkbox_mark_width = 2131099668;
        public static final int checkbox_ripple_radius = 2131099669;
        public static final int checkbox_thumb_size = 2131099665;
        public static final int checkbox_width = 2131099663;
        public static final int circle_button_height = 2131099674;
        public static final int circle_button_width = 2131099673;
        public static final int circular_progress_border_width = 2131099678;
        public static final int circular_progress_large_size = 2131099681;
        public static final int circular_progress_normal_size = 2131099680;
        public static final int circular_progress_small_size = 2131099679;
        public static final int floating_edit_text_underline_height = 2131099683;
        public static final int floating_edit_text_underline_highlighted_height = 2131099684;
        public static final int linear_progress_line_width = 2131099682;
        public static final int paper_button_corner_radius = 2131099676;
        public static final int paper_padding = 2131099677;
        public static final int paper_text_size = 2131099675;
        public static final int radio_border_radius = 2131099659;
        public static final int radio_height = 2131099658;
        public static final int radio_ripple_radius = 2131099661;
        public static final int radio_stroke_width = 2131099662;
        public static final int radio_thumb_radius = 2131099660;
        public static final int radio_width = 2131099657;
        public static final int slider_bar_height = 2131099687;
        public static final int slider_thumb_border_width = 2131099688;
        public static final int slider_thumb_radius = 2131099685;
        public static final int slider_thumb_ripple_radius = 2131099686;
        public static final int switch_height = 2131099652;
        public static final int switch_ripple_max_radius = 2131099654;
        public static final int switch_stroke_width = 2131099655;
        public static final int switch_thumb_radius = 2131099653;
        public static final int switch_track_width = 2131099656;
        public static final int switch_width = 2131099651;
        public static final int tab_nav_button_width = 2131099650;
        public static final int tab_text_size = 2131099648;
        public static final int tab_underline_height = 2131099649;
        public static final int track_slider_bar_height = 2131099691;
        public static final int track_slider_ripple_radius = 2131099690;
        public static final int track_slider_thumb_radius = 2131099689;
        public static final int venvy_video_des_item_text_size = 2131099696;
        public static final int venvy_video_des_size = 2131099695;
        public static final int venvy_video_dg_padding = 2131099693;
        public static final int venvy_video_info_text_size = 2131099700;
        public static final int venvy_video_load_text_size = 2131099698;
        public static final int venvy_video_quality_text_size = 2131099697;
        public static final int venvy_video_sdk_panel_height = 2131099692;
        public static final int venvy_video_title_size = 2131099694;
        public static final int venvy_video_title_text_size = 2131099699;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837553;
        public static final int venvy_iva_sdk_avatar_1 = 2130837599;
        public static final int venvy_iva_sdk_avatar_10 = 2130837600;
        public static final int venvy_iva_sdk_avatar_11 = 2130837601;
        public static final int venvy_iva_sdk_avatar_12 = 2130837602;
        public static final int venvy_iva_sdk_avatar_2 = 2130837603;
        public static final int venvy_iva_sdk_avatar_3 = 2130837604;
        public static final int venvy_iva_sdk_avatar_4 = 2130837605;
        public static final int venvy_iva_sdk_avatar_5 = 2130837606;
        public static final int venvy_iva_sdk_avatar_6 = 2130837607;
        public static final int venvy_iva_sdk_avatar_7 = 2130837608;
        public static final int venvy_iva_sdk_avatar_8 = 2130837609;
        public static final int venvy_iva_sdk_avatar_9 = 2130837610;
        public static final int venvy_iva_sdk_card_default = 2130837611;
        public static final int venvy_iva_sdk_card_default_bg = 2130837612;
        public static final int venvy_iva_sdk_card_not_press = 2130837613;
        public static final int venvy_iva_sdk_chat_bg = 2130837614;
        public static final int venvy_iva_sdk_chat_logo = 2130837615;
        public static final int venvy_iva_sdk_close_keyboard = 2130837616;
        public static final int venvy_iva_sdk_default_dg_bg = 2130837617;
        public static final int venvy_iva_sdk_default_tag = 2130837618;
        public static final int venvy_iva_sdk_dg_close_bg = 2130837619;
        public static final int venvy_iva_sdk_dg_shop_tag = 2130837620;
        public static final int venvy_iva_sdk_dg_wiki_tag = 2130837621;
        public static final int venvy_iva_sdk_icon_ad = 2130837622;
        public static final int venvy_iva_sdk_icon_baike = 2130837623;
        public static final int venvy_iva_sdk_icon_baike_focus = 2130837624;
        public static final int venvy_iva_sdk_icon_baike_good = 2130837625;
        public static final int venvy_iva_sdk_icon_baike_unfocus = 2130837626;
        public static final int venvy_iva_sdk_icon_baike_ungood = 2130837627;
        public static final int venvy_iva_sdk_icon_card = 2130837628;
        public static final int venvy_iva_sdk_icon_coupon_ad = 2130837629;
        public static final int venvy_iva_sdk_icon_coupon_tip = 2130837630;
        public static final int venvy_iva_sdk_icon_dim = 2130837631;
        public static final int venvy_iva_sdk_icon_good = 2130837632;
        public static final int venvy_iva_sdk_icon_like = 2130837633;
        public static final int venvy_iva_sdk_icon_redpackets_ad = 2130837634;
        public static final int venvy_iva_sdk_icon_redpackets_btn = 2130837635;
        public static final int venvy_iva_sdk_icon_redpackets_contant = 2130837636;
        public static final int venvy_iva_sdk_icon_redpackets_icon = 2130837637;
        public static final int venvy_iva_sdk_icon_ungood = 2130837638;
        public static final int venvy_iva_sdk_icon_vote = 2130837639;
        public static final int venvy_iva_sdk_point_shop_bg = 2130837640;
        public static final int venvy_iva_sdk_point_tag_bg = 2130837641;
        public static final int venvy_iva_sdk_point_wiki_bg = 2130837642;
        public static final int venvy_iva_sdk_rotation = 2130837643;
        public static final int venvy_iva_sdk_shadow_link_bg = 2130837644;
        public static final int venvy_iva_sdk_shadow_shop_tag_bg = 2130837645;
        public static final int venvy_iva_sdk_shadow_wiki_tag_bg = 2130837646;
        public static final int venvy_iva_sdk_shape_circle_shadow = 2130837647;
        public static final int venvy_iva_sdk_shape_vote_shadow = 2130837648;
        public static final int venvy_iva_sdk_vote_btn_normal = 2130837649;
        public static final int venvy_iva_sdk_vote_btn_pressed = 2130837650;
        public static final int venvy_iva_sdk_vote_btn_selector = 2130837651;
        public static final int venvy_iva_sdk_vote_logo = 2130837652;
        public static final int venvy_iva_sdk_wave = 2130837653;
        public static final int venvy_iva_sdk_wave_normal = 2130837654;
        public static final int venvy_iva_sdk_wave_second = 2130837655;
        public static final int venvy_iva_sdk_waveline = 2130837656;
        public static final int venvy_iva_sdk_webview_load_bg = 2130837657;
        public static final int venvy_sdk_arrow_left_bg = 2130837658;
        public static final int venvy_sdk_ijk_loading_bg = 2130837659;
        public static final int venvy_sdk_media_controller_backward_bg = 2130837660;
        public static final int venvy_sdk_media_controller_bright_big = 2130837661;
        public static final int venvy_sdk_media_controller_direction_bg = 2130837662;
        public static final int venvy_sdk_media_controller_forward_bg = 2130837663;
        public static final int venvy_sdk_media_controller_lock_bg = 2130837664;
        public static final int venvy_sdk_media_controller_pause_bg = 2130837665;
        public static final int venvy_sdk_media_controller_play_bg = 2130837666;
        public static final int venvy_sdk_media_controller_set_more_bg = 2130837667;
        public static final int venvy_sdk_media_controller_silence = 2130837668;
        public static final int venvy_sdk_media_controller_unlock_bg = 2130837669;
        public static final int venvy_sdk_media_controller_volume = 2130837670;
        public static final int venvy_sdk_outside_link_back = 2130837671;
        public static final int venvy_sdk_progress_bar_anim_bg = 2130837672;
        public static final int venvy_video_sdk_ijk_progress_bar_bg = 2130837673;
        public static final int venvy_video_sdk_ijk_progress_bar_load_bg = 2130837674;
        public static final int venvy_video_sdk_media_controller_bg = 2130837675;
        public static final int venvy_video_sdk_media_controller_drag_bg = 2130837676;
        public static final int venvy_video_sdk_seek_progress_bar_bg = 2130837677;
        public static final int venvy_video_sdk_seek_progress_bar_one_bg = 2130837678;
        public static final int venvy_video_sdk_seek_progress_bar_secon_bg = 2130837679;
        public static final int venvy_video_sdk_seek_progress_bar_threw_bg = 2130837680;
        public static final int venvy_video_sdk_sign_state_bg = 2130837681;
    }

    public static final class id {
        public static final int line = 2131558653;
        public static final int quality_text = 2131558652;
        public static final int sdk_curview_root = 2131558648;
        public static final int sdk_ijk_progress_bar = 2131558644;
        public static final int sdk_ijk_progress_bar_logo = 2131558645;
        public static final int sdk_ijk_progress_bar_text = 2131558646;
        public static final int sdk_ijk_show_popup_view = 2131558674;
        public static final int sdk_ijk_show_tag_layout = 2131558649;
        public static final int sdk_media_controller = 2131558658;
        public static final int sdk_media_controller_back = 2131558660;
        public static final int sdk_media_controller_control = 2131558666;
        public static final int sdk_media_controller_direction = 2131558671;
        public static final int sdk_media_controller_operation_bg = 2131558654;
        public static final int sdk_media_controller_operation_volume_brightness = 2131558672;
        public static final int sdk_media_controller_panel = 2131558659;
        public static final int sdk_media_controller_plan_layout = 2131558673;
        public static final int sdk_media_controller_play_pause = 2131558667;
        public static final int sdk_media_controller_root = 2131558647;
        public static final int sdk_media_controller_scale = 2131558663;
        public static final int sdk_media_controller_seek = 2131558669;
        public static final int sdk_media_controller_time_current = 2131558668;
        public static final int sdk_media_controller_time_total = 2131558670;
        public static final int sdk_media_controller_time_total_layout = 2131558675;
        public static final int sdk_media_controller_tv_volume_percentage = 2131558655;
        public static final int sdk_media_controller_video_lock = 2131558664;
        public static final int sdk_media_controller_video_mass = 2131558662;
        public static final int sdk_media_controller_video_name = 2131558661;
        public static final int sdk_media_controller_video_set_more = 2131558665;
        public static final int sdk_sdk_ijk_load_buffer_load = 2131558650;
        public static final int sdk_sdk_ijk_load_buffer_text = 2131558651;
        public static final int sdk_sdk_media_controller_plan = 2131558656;
        public static final int sdk_sdk_media_controller_plan_time = 2131558657;
    }

    public static final class integer {
        public static final int circular_progress_max = 2131230721;
        public static final int linear_progress_max = 2131230722;
        public static final int tab_max_column = 2131230720;
    }

    public static final class layout {
        public static final int venvy_fragment_video_progress_bar_sdk = 2130903098;
        public static final int venvy_video_custom_mediacontroller_sdk = 2130903099;
        public static final int venvy_video_ijk_load_sdk = 2130903100;
        public static final int venvy_video_item_quality_sdk = 2130903101;
        public static final int venvy_video_media_controller_brightness_volumn_sdk = 2130903102;
        public static final int venvy_video_media_controller_guide_sdk = 2130903103;
        public static final int venvy_video_media_controller_plan_sdk = 2130903104;
        public static final int venvy_video_media_controller_sdk = 2130903105;
        public static final int venvy_video_mediacontroller_sdk = 2130903106;
        public static final int venvy_video_progress_bar_sdk = 2130903107;
        public static final int venvy_video_user_media_controller_sdk = 2130903108;
    }

    public static final class string {
        public static final int app_name = 2131427328;
        public static final int sdk_video_close_gesture_string = 2131427332;
        public static final int sdk_video_connect_loading_text = 2131427341;
        public static final int sdk_video_connect_server_text = 2131427340;
        public static final int sdk_video_invalid_address_string = 2131427345;
        public static final int sdk_video_more_gestures_ban_string = 2131427344;
        public static final int sdk_video_more_gestures_open_string = 2131427343;
        public static final int sdk_video_more_state_string = 2131427342;
        public static final int sdk_video_open_gesture_string = 2131427331;
        public static final int sdk_video_quality_1080_string = 2131427336;
        public static final int sdk_video_quality_720_string = 2131427339;
        public static final int sdk_video_quality_hd_string = 2131427334;
        public static final int sdk_video_quality_sd_string = 2131427333;
        public static final int sdk_video_quality_smooth_string = 2131427337;
        public static final int sdk_video_quality_speed_string = 2131427338;
        public static final int sdk_video_quality_super_hd_string = 2131427335;
        public static final int sdk_video_scale_16_9_string = 2131427347;
        public static final int sdk_video_scale_4_3_string = 2131427348;
        public static final int sdk_video_scale_default_string = 2131427346;
        public static final int sdk_video_screen_locked_string = 2131427329;
        public static final int sdk_video_screen_unlocked_string = 2131427330;
    }

    public static final class style {
        public static final int venvy_iva_sdk_dialog_dg = 2131361793;
        public static final int venvy_iva_sdk_dialog_dg_style = 2131361792;
        public static final int venvy_media_controller_SeekBar_Style = 2131361802;
        public static final int venvy_media_controller_back_style = 2131361797;
        public static final int venvy_media_controller_lock_style = 2131361799;
        public static final int venvy_media_controller_mass_style = 2131361798;
        public static final int venvy_media_controller_panel_formal_style = 2131361796;
        public static final int venvy_media_controller_popup_text_style = 2131361801;
        public static final int venvy_media_controller_set_more_style = 2131361800;
        public static final int venvy_media_controller_time_text_Style = 2131361803;
        public static final int venvy_media_controller_title_style = 2131361795;
        public static final int venvy_video_load_text_style = 2131361806;
        public static final int venvy_video_quality_line_style = 2131361805;
        public static final int venvy_video_quality_text_style = 2131361804;
        public static final int venvy_videojj_style = 2131361794;
    }

    public static final class styleable {
        public static final int[] VideoJjCofInfo = {2130771968, 2130771969};
        public static final int VideoJjCofInfo_VideoJjAppKay = 0;
        public static final int VideoJjCofInfo_VideoJjPageName = 1;
    }
}
