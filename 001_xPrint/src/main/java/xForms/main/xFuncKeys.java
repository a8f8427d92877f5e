/*
 * Holds single-character codes, grouped by menu area from file handling through grid settings,
 * that other classes refer to by name. The letter constants are all distinct, so no two share a
 * code.
 */
package xForms.main;

/**
 * Konstanten fuer die Funktionstasten
 */

class xFuncKeys {
  public final static char NEW_CODE             = 'N';
  public final static char OPEN_CODE            = 'O';
  public final static char SAVE_CODE            = 'S';
  public final static char SAVE_AS_CODE         = 'U';
  public final static char PRINT_CODE           = 'P';
  public final static char SAVE_TEMPLATE_CODE   = 'T';
  public final static char QUIT_CODE            = 'B';

  // additional
  public final static char UNDO_CODE            = 'Z';
  public final static char REDO_CODE            = 'Y';
  public final static char SWITCH_RENDERER_CODE = 'R';
  public final static char OPTIONS              = 'E';

  // view
  public final static char ZOOM_LARGER_CODE     = 'G';
  public final static char ZOOM_SMALLER_CODE    = 'M';

  // window
  public final static char WINDOW_HIERARCHY_CODE    = 'H';
  public final static char WINDOW_DEFAULTS_CODE     = 'D';
  public final static char WINDOW_TEMPLATES_CODE    = 'A';
  public final static char WINDOW_COMPONENTS_CODE   = 'K';
  public final static char WINDOW_LOG_CODE          = 'L';

  // help
  public final static char HELP_CODE            = 'J';
  public final static char INFO_CODE            = 'I';

  // tools
  public final static char MASK_GENERATOR       = 'W';
  public final static char EXAMPLE_DATA         = 'X';

  // grid
  public final static char SHOW_GRID_CODE       = 'V';
  public final static char SIZE_GRID_CODE       = 'F';
  public final static char POS_GRID_CODE        = 'Q';

  /**
   * Ten digit codes in keyboard order, so index 0 holds '1' and index 9 holds '0'; any index past
   * 9 throws ArrayIndexOutOfBoundsException.
   */
  public final static char OLD_FILES[]          = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
}
