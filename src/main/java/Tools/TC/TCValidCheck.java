/*
 * Collects error messages and a validity flag: a check starts valid, and the first non-blank error
 * added makes it invalid for good. A separate null flag, set by setNull, marks a value that was
 * absent rather than wrong, and isNullOrInvalid tests both flags. addValidCheck copies the errors
 * of an invalid check into this one.
 */
package Tools.TC;

import java.util.ArrayList;

/*
Sammler für Valid-Checks
 */
public class TCValidCheck {
    private boolean isValid;
    private ArrayList<String> errorList;
    private boolean isNull = false;

    public TCValidCheck(){
        this.isValid = true;
    }

    public boolean isValid(){
        return this.isValid;
    }

    public boolean isInvalid(){
        return !isValid;
    }

    public TCValidCheck setNull(){
        this.isNull = true;
        return this;
    }

    public boolean isNull(){
        return isNull;
    }

    /**
     * Gibt TRUE zurück, wenn entweder der Check NULL ist oder INVALID
     * @return TRUE bei NULL oder INVALID
     */
    public boolean isNullOrInvalid(){
        return this.isNull() || this.isInvalid();
    }

    public TCValidCheck addError(String s){
        // A blank message is ignored and null is returned, leaving validity unchanged.
        if(TCString.isEmpty(s))
            return null;
        if(errorList==null)
            errorList = new  ArrayList<String>();
        errorList.add(s);
        isValid = false;
        return this;
    }

    public String getErrorString(){
        if(this.errorList==null || errorList.isEmpty())
            return null;
        return TCString.listToString(this.errorList, "\n",false);
    }

    public void addValidCheck(TCValidCheck v) {
        if(v==null)
            return;
        if (v.isValid)
            return;
        for(String s : v.errorList)
            this.addError(s);

    }

}
