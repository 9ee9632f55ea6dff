/* Stand-in for the HuoUnion channel SDK's order. */
package com.huosdk.huounion.sdk.pay;

public class Order {
	public String cpOrderId, currency, productName, ext, productDesc, productId;
	public float productPrice;
	public int productCnt, isStandard;

	public void setCpOrderId(String v) { cpOrderId = v; }
	public void setCurrency(String v) { currency = v; }
	public void setProductPrice(float v) { productPrice = v; }
	public void setProductName(String v) { productName = v; }
	public void setExt(String v) { ext = v; }
	public void setProductCnt(int v) { productCnt = v; }
	public void setIsStandard(int v) { isStandard = v; }
	public void setProductDesc(String v) { productDesc = v; }
	public void setProductId(String v) { productId = v; }
}
