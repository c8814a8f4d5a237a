// Stand-in for AndroidPicker's County (cn.addapp.pickers, not served): a county of a city.
package cn.addapp.pickers.entity;

public class County extends Area {
}
