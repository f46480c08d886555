/*
 * Holds nine values for one doctor entry: text fields, an image resource id and a checkbox flag.
 * The single package-private constructor sets all of them, and there is no other logic.
 */
package norretia.medlab.com;

public class anotherapdview {
	String name;
	String price;
	String hname;
	String mobileno;
	String repname;
	String docaddress;
	String specialist;
	int image;
	boolean box;
	anotherapdview(String name, String price, String hname, String mobileno, String repname, String docaddress,String specialist,int image,boolean box){
		this.name=name;
	    this.price=price;
	    this.hname=hname;
	    this.mobileno=mobileno;
	    this.repname=repname;
	    this.docaddress=docaddress;
	    this.specialist=specialist;
	    this.image=image;
	    this.box=box;
	}
}
