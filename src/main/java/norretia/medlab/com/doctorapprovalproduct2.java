/*
 * Adds one String field, favritee, set after the base constructor fills the other eleven fields;
 * the argument order is the base order with favritee last.
 */
package norretia.medlab.com;

/**
 * doctorapprovalProduct with the doctor's favourite flag.
 */
public class doctorapprovalproduct2 extends doctorapprovalProduct {
    String favritee;
    doctorapprovalproduct2(String pname, String pprice, String hname, String mobileno, String reportid, String repname, String docaddress, String specialist, String doctorid, int pimage, boolean pbox, String favritee) {
        super(pname, pprice, hname, mobileno, reportid, repname, docaddress, specialist, doctorid, pimage, pbox);
        this.favritee = favritee;
    }
}
