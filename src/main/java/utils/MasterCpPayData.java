/*
 * A plain mutable holder for one payment request's fields, each read and written through its own
 * accessor with no validation or rules between fields. Money values (amount, balance) and ids are
 * strings, so nothing is rounded or parsed here, while ratio, count and productCount are ints.
 * productName and productNameNoCount are separate fields; nothing here derives one from the other
 * or from productCount.
 */
package utils;

/**
 * The pay parameters of the last doPayBySDK call as SavePayDataUtil keeps them, shown by PayDialog.
 */
public class MasterCpPayData {
    private String method;
    private String vipLevel;
    private String amount;
    private String appName;
    private String balance;
    private String zoneName;
    private String zoneId;
    /**
     * Like roleId, this is written through a setter only; this class has no getter for it.
     */
    private String tradeId;
    private String userName;
    private String terminalId;
    private String roleName;
    private String roleId;
    /**
     * An int that reads as 0 until set; nothing here applies it to amount.
     */
    private int ratio;
    private String productName;
    private String productId;
    /**
     * Carried as one opaque string; its content is never read in this class.
     */
    private String extraData;
    private String developerUrl;
    private int count;
    private String gameLevel;
    private String productNameNoCount;
    private int productCount;

    public String getMethod() {
        return method;
    }

    /**
     * Every setter stores its argument unchanged, null included.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
