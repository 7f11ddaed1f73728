// Stand-in for the ad SDK's generated com.h.a.z.u.R. The decompiler named some of the game's own
// resource ids after this class's fields; each field here is the game's R field it stands for
// (gaps/resources.md §5): SDK color = game raw (sounds), SDK drawable = game drawable, SDK style =
// game anim, SDK string = game color, SDK array = game style.
package com.h.a.z.u;

public final class R {

    public static final class array {
        public static final int banner_position = com.tortebex.game.car.online.R.style.mydialog;
    }

    public static final class color {
        public static final int common_signin_btn_dark_text_default = com.tortebex.game.car.online.R.raw.bgm1;
        public static final int common_signin_btn_dark_text_pressed = com.tortebex.game.car.online.R.raw.btn_voice;
        public static final int common_signin_btn_dark_text_disabled = com.tortebex.game.car.online.R.raw.collision;
        public static final int common_signin_btn_dark_text_focused = com.tortebex.game.car.online.R.raw.collision_barrier_voice;
        public static final int common_signin_btn_light_text_default = com.tortebex.game.car.online.R.raw.collision_nail_voice;
        public static final int common_signin_btn_light_text_pressed = com.tortebex.game.car.online.R.raw.eat_big_gold;
        public static final int common_signin_btn_light_text_disabled = com.tortebex.game.car.online.R.raw.eat_small_gold;
        public static final int common_signin_btn_light_text_focused = com.tortebex.game.car.online.R.raw.finish_prize_anim_voice;
        public static final int common_signin_btn_default_background = com.tortebex.game.car.online.R.raw.finish_ranking_anim_voice;
        public static final int common_action_bar_splitter = com.tortebex.game.car.online.R.raw.finish_star_anim_voice;
        public static final int wallet_bright_foreground_holo_dark = com.tortebex.game.car.online.R.raw.finish_task_anim;
        public static final int wallet_dim_foreground_holo_dark = com.tortebex.game.car.online.R.raw.go;
        public static final int wallet_dim_foreground_disabled_holo_dark = com.tortebex.game.car.online.R.raw.item_big;
        public static final int wallet_dim_foreground_inverse_holo_dark = com.tortebex.game.car.online.R.raw.item_defense;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = com.tortebex.game.car.online.R.raw.item_get_prize;
        public static final int wallet_bright_foreground_holo_light = com.tortebex.game.car.online.R.raw.last_group;
        public static final int wallet_hint_foreground_holo_light = com.tortebex.game.car.online.R.raw.lost;
        public static final int wallet_hint_foreground_holo_dark = com.tortebex.game.car.online.R.raw.main_begin_voice;
        public static final int wallet_highlighted_text_holo_light = com.tortebex.game.car.online.R.raw.mine;
        public static final int wallet_highlighted_text_holo_dark = com.tortebex.game.car.online.R.raw.minehitted;
        public static final int wallet_holo_blue_light = com.tortebex.game.car.online.R.raw.missible;
        public static final int wallet_link_text_light = com.tortebex.game.car.online.R.raw.motor;
        public static final int common_signin_btn_text_dark = com.tortebex.game.car.online.R.raw.one;
        public static final int wallet_primary_text_holo_light = com.tortebex.game.car.online.R.raw.scroller_2d;
        public static final int wallet_secondary_text_holo_dark = com.tortebex.game.car.online.R.raw.sound_enhance;
    }

    public static final class drawable {
        public static final int common_signin_btn_icon_normal_dark = com.tortebex.game.car.online.R.drawable.autoc;
        public static final int common_signin_btn_icon_normal_light = com.tortebex.game.car.online.R.drawable.award_bigbomb;
        public static final int common_signin_btn_icon_pressed_dark = com.tortebex.game.car.online.R.drawable.award_cool;
        public static final int common_signin_btn_icon_pressed_light = com.tortebex.game.car.online.R.drawable.award_cool_small;
        public static final int common_signin_btn_text_dark = com.tortebex.game.car.online.R.drawable.award_crazy;
        public static final int common_signin_btn_text_disabled_dark = com.tortebex.game.car.online.R.drawable.award_crazy_small;
        public static final int common_signin_btn_text_focus_dark = com.tortebex.game.car.online.R.drawable.award_fair;
        public static final int common_signin_btn_text_focus_light = com.tortebex.game.car.online.R.drawable.award_fair_small;
        public static final int common_signin_btn_text_light = com.tortebex.game.car.online.R.drawable.award_greed_small;
        public static final int common_signin_btn_text_normal_dark = com.tortebex.game.car.online.R.drawable.award_greedy;
        public static final int common_signin_btn_text_normal_light = com.tortebex.game.car.online.R.drawable.award_oilbox;
        public static final int ltad_promotion_icon_2 = com.tortebex.game.car.online.R.drawable.btn_czgift;
        public static final int ltad_promotion_icon_6 = com.tortebex.game.car.online.R.drawable.carname_1;
        public static final int ltad_promotion_icon_7 = com.tortebex.game.car.online.R.drawable.carname_2;
        public static final int powered_by_google_dark = com.tortebex.game.car.online.R.drawable.carname_3;
        public static final int powered_by_google_light = com.tortebex.game.car.online.R.drawable.carname_4;
        public static final int sprinkle_close_btn_1 = com.tortebex.game.car.online.R.drawable.carname_5;
        public static final int sprinkle_halfscreen_bg_1 = com.tortebex.game.car.online.R.drawable.carname_6;
        public static final int sprinkle_halfscreen_bg_2 = com.tortebex.game.car.online.R.drawable.carname_7;
    }

    public static final class string {
        public static final int common_google_play_services_notification_needs_update_title = com.tortebex.game.car.online.R.color.gray;
    }

    public static final class style {
        public static final int Theme_IAPTheme = com.tortebex.game.car.online.R.anim.anim_eliminate_countdown_title;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = com.tortebex.game.car.online.R.anim.anim_linkserver_process;
    }
}
