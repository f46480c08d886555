/*
 * Plain row data: the constructor copies its eleven arguments one to one into package-private
 * fields, renaming pname, pprice, pimage and pbox to name, price, image and box.
 */
package norretia.medlab.com;

/**
 * Holder for one scheduled-doctor row. The adapter's checkbox listener updates box in place.
 */
public class doctorapprovalProduct {
    String name;
    String price;
    String hname;
    String mobileno;
    String reportid;
    String repname;
    String docaddress;
    String specialist;
    String doctorid;
    int image;
    boolean box;
    /**
     * Nine String arguments come in a fixed order, so swapping two still compiles without warning.
     */
    doctorapprovalProduct(String pname, String pprice, String hname, String mobileno, String reportid, String repname, String docaddress, String specialist, String doctorid, int pimage, boolean pbox) {
        name = pname;
        price = pprice;
        this.hname = hname;
        this.mobileno = mobileno;
        this.reportid = reportid;
        this.repname = repname;
        this.docaddress = docaddress;
        this.specialist = specialist;
        this.doctorid = doctorid;
        image = pimage;
        box = pbox;
    }
}
