package norretia.medlab.com;

/**
 * Holder for one checkable list row. The adapter's checkbox listener updates box in place.
 */
public class adddistrictProduct {
    String name;
    String price;
    boolean box;
}
