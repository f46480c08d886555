/*
 * Holds one row of the report list: display strings, an image resource id and a box flag that the
 * adapter's checkbox listener changes.
 */
package norretia.medlab.com;

public class managerdoctorapprovalProduct {
    String name;
    String price;
    String hname;
    String mobileno;
    String repname;
    String docaddress;
    String specialist;
    int image;
    boolean box;
    managerdoctorapprovalProduct(String pname,String pprice, String hname, String mobileno,String repname,String docaddress,String specialist, int pimage, boolean pbox) {
        name = pname;
        price = pprice;
        this.hname=hname;
        this.mobileno=mobileno;
        this.repname=repname;
        this.docaddress=docaddress;
        this.specialist=specialist;
        image = pimage;
        box = pbox;
    }
}
