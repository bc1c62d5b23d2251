/*
 * Plain holder for one set of bank payout details (account number, holder name, IFSC code, bank
 * name and a detailsType tag), all kept as strings.
 */
package net.priralin.bringl.DataModel;

public class BankDetailsDM {
    private String accNumber, accHolderName, accIFSCNumber, bankName,detailsType;

    /**
     * The constructor fills every field in the given order, and nothing validates, trims or
     * formats the values, so empty or null strings are stored exactly as passed.
     */
    public BankDetailsDM(String accNumber, String accHolderName, String accIFSCNumber, String bankName, String detailsType) {
        this.accNumber = accNumber;
        this.accHolderName = accHolderName;
        this.accIFSCNumber = accIFSCNumber;
        this.bankName = bankName;
        this.detailsType = detailsType;
    }

    public String getAccNumber() {
        return accNumber;
    }

    /**
     * Every field is mutable through its setter, so any code holding a reference can change the
     * details after construction.
     */
    public void setAccNumber(String accNumber) {
        this.accNumber = accNumber;
    }

    public String getAccHolderName() {
        return accHolderName;
    }

    public void setAccHolderName(String accHolderName) {
        this.accHolderName = accHolderName;
    }

    public String getAccIFSCNumber() {
        return accIFSCNumber;
    }

    public void setAccIFSCNumber(String accIFSCNumber) {
        this.accIFSCNumber = accIFSCNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDetailsType() {
        return detailsType;
    }

    public void setDetailsType(String detailsType) {
        this.detailsType = detailsType;
    }
}
