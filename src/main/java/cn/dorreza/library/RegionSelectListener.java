package cn.dorreza.library;

import cn.dorreza.library.model.ShippingAddressVo;
import cn.dorreza.library.views.controls.DialogChooseAddr;

/**
 * The region picked in EditAddrGoodsActivity's dialog becomes the entry's address object (keeping
 * the detail already typed) and is shown in the region field.
 */
class RegionSelectListener implements DialogChooseAddr.OnCityResult {

    private final EditAddrGoodsActivity activity;

    RegionSelectListener(EditAddrGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityResult(ShippingAddressVo region) {
        cn.dorreza.library.net.bean.shop.ShippingAddressVo vo = new cn.dorreza.library.net.bean.shop.ShippingAddressVo();
        vo.provinceId = region.provinceId;
        vo.provinceName = region.provinceName;
        vo.cityId = region.cityId;
        vo.cityName = region.cityName == null ? "" : region.cityName;
        vo.districtId = region.districtId;
        vo.districtName = region.districtName == null ? "" : region.districtName;
        activity.receivingList.shippingAddressVo = vo;
        activity.regionInput.setText(vo.provinceName + vo.cityName + vo.districtName);
    }
}
