package com.google.accompanist.drawablepainter;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int hide_in_inspector_tag = 2131362107;
        public static int inspection_slot_table_set = 2131362125;

        public static int compose_view_saveable_id_tag = 2131361950;

        public static int wrapped_composition_tag = 2131362495;
        public static int androidx_compose_ui_view_composition_context = 2131361878;
        public static int accessibility_custom_action_0 = 2131361808;
        public static int accessibility_custom_action_1 = 2131361809;
        public static int accessibility_custom_action_10 = 2131361810;
        public static int accessibility_custom_action_11 = 2131361811;
        public static int accessibility_custom_action_12 = 2131361812;
        public static int accessibility_custom_action_13 = 2131361813;
        public static int accessibility_custom_action_14 = 2131361814;
        public static int accessibility_custom_action_15 = 2131361815;
        public static int accessibility_custom_action_16 = 2131361816;
        public static int accessibility_custom_action_17 = 2131361817;
        public static int accessibility_custom_action_18 = 2131361818;
        public static int accessibility_custom_action_19 = 2131361819;
        public static int accessibility_custom_action_2 = 2131361820;
        public static int accessibility_custom_action_20 = 2131361821;
        public static int accessibility_custom_action_21 = 2131361822;
        public static int accessibility_custom_action_22 = 2131361823;
        public static int accessibility_custom_action_23 = 2131361824;
        public static int accessibility_custom_action_24 = 2131361825;
        public static int accessibility_custom_action_25 = 2131361826;
        public static int accessibility_custom_action_26 = 2131361827;
        public static int accessibility_custom_action_27 = 2131361828;
        public static int accessibility_custom_action_28 = 2131361829;
        public static int accessibility_custom_action_29 = 2131361830;
        public static int accessibility_custom_action_3 = 2131361831;
        public static int accessibility_custom_action_30 = 2131361832;
        public static int accessibility_custom_action_31 = 2131361833;
        public static int accessibility_custom_action_4 = 2131361834;
        public static int accessibility_custom_action_5 = 2131361835;
        public static int accessibility_custom_action_6 = 2131361836;
        public static int accessibility_custom_action_7 = 2131361837;
        public static int accessibility_custom_action_8 = 2131361838;
        public static int accessibility_custom_action_9 = 2131361839;
    }

    public static final class string {
        private string() {
        }

        public static int close_drawer = 2131886214;
        public static int close_sheet = 2131886215;
        public static int default_error_message = 2131886248;
        public static int in_progress = 2131886387;
        public static int indeterminate = 2131886389;
        public static int navigation_menu = 2131886622;
        public static int not_selected = 2131886635;
        public static int off = 2131886638;
        public static int on = 2131886640;
        public static int selected = 2131886718;
        public static int tab = 2131886747;
        public static int template_percent = 2131886749;
    }

    public static final class style {
        private style() {
        }

        public static int DialogWindowTheme = 2131951917;
    }
}
