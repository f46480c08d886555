package norretia.medlab.com;

/**
 * The doctor lists' "USING GPS" choice: the same plotting screen as plotMainActivity, which plots at
 * the GPS fix.
 */
public class plotMainActivity22 extends plotMainActivity {
}
