package norretia.medlab.com;

/**
 * Used only as a type (the element type of an unused results list).
 */
public class custnewpincodepincode22bulksmsstudentintialize {
}
