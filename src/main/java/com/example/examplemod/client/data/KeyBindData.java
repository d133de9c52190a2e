package com.example.examplemod.client.data;

import org.lwjgl.glfw.GLFW;

/**
 * One bind: a GLFW key code, the chat command it sends and its modifiers. The plain fields are
 * what Gson writes to and reads from the config and export files.
 */
public class KeyBindData {
    private int keyCode;
    private String command;
    private boolean shiftRequired;
    private boolean ctrlRequired;
    private boolean toggleMode;
    /**
     * Gson also writes and reads this field, since it is not transient. A file without it, or any
     * missing flag, reads as false.
     */
    private boolean toggled;

    public KeyBindData(int keyCode, String command, boolean shiftRequired, boolean ctrlRequired, boolean toggleMode) {
        this.keyCode = keyCode;
        this.command = command;
        this.shiftRequired = shiftRequired;
        this.ctrlRequired = ctrlRequired;
        this.toggleMode = toggleMode;
    }

    /**
     * A plain bind: no modifiers and no toggle.
     */
    public KeyBindData(int keyCode, String command) {
        this(keyCode, command, false, false, false);
    }

    public int getKeyCode() { return keyCode; }
    public void setKeyCode(int keyCode) { this.keyCode = keyCode; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public boolean isShiftRequired() { return shiftRequired; }
    public void setShiftRequired(boolean shiftRequired) { this.shiftRequired = shiftRequired; }
    public boolean isCtrlRequired() { return ctrlRequired; }
    public void setCtrlRequired(boolean ctrlRequired) { this.ctrlRequired = ctrlRequired; }
    public boolean isToggleMode() { return toggleMode; }
    public void setToggleMode(boolean toggleMode) { this.toggleMode = toggleMode; }
    public boolean isToggled() { return toggled; }
    public void setToggled(boolean toggled) { this.toggled = toggled; }

    /**
     * Empty when no modifier is needed, so text joined after it with a space starts with a space,
     * as in " K /spawn false".
     */
    public String getModifiersString() {
        if (shiftRequired && ctrlRequired) return "Shift+Ctrl";
        if (shiftRequired) return "Shift";
        return ctrlRequired ? "Ctrl" : "";
    }

    /**
     * Computed from the GLFW key code alone, so it works before a window exists.
     */
    public String getKeyName() {
        // GLFW codes of printable keys from 33 to 96 are their characters' ASCII codes.
        if (keyCode >= 33 && keyCode <= 96) return String.valueOf((char) keyCode);
        // Space (32) lies just below the printable range, so it gets its own name.
        if (keyCode == GLFW.GLFW_KEY_SPACE) return "Space";
        // F1 to F25 are consecutive codes. F5 (294) gives 294 - 290 + 1 = 5, so "F5".
        if (keyCode >= GLFW.GLFW_KEY_F1 && keyCode <= GLFW.GLFW_KEY_F25) return "F" + (keyCode - GLFW.GLFW_KEY_F1 + 1);
        // Any other key shows its code, e.g. keypad 1 gives "Key 321".
        return "Key " + keyCode;
    }
}
