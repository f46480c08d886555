/*
 * Same fields as managerdoctorapprovalProduct plus a pronammme string; the constructor takes
 * pronammme just before the image id and the check flag and copies each argument into its field.
 */
package norretia.medlab.com;

public class managerdoctorapprovalProductvisit {
    String name;
    String price;
    String hname;
    String mobileno;
    String repname;
    String docaddress;
    String specialist;
    int image;
    boolean box;
    String pronammme;
    managerdoctorapprovalProductvisit(String pname, String pprice, String hname, String mobileno, String repname, String docaddress, String specialist,String pronammme, int pimage, boolean pbox) {
        name = pname;
        price = pprice;
        this.hname=hname;
        this.mobileno=mobileno;
        this.repname=repname;
        this.docaddress=docaddress;
        this.specialist=specialist;
        image = pimage;
        box = pbox;
        this.pronammme=pronammme;

    }
}
