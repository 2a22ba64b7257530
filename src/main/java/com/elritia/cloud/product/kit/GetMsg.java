/*
 * Maps a numeric error code from the server to a user-facing Chinese message through one static
 * switch, with no state and no instance needed. Codes are grouped in numeric ranges by area:
 * accounts, brands and goods, orders, payment and upload, system administration, authorisation and
 * parameters. Any code not listed, including zero or negatives, falls through to a generic
 * interface-error message.
 */
package com.elritia.cloud.product.kit;

public class GetMsg {
    public static String getMsg(int code){
        switch (code) {
            // 701 is a single account home page error, placed ahead of the 611 to 631 user and
            // account block.
            case 701: return "账户首页错误";
            case 611: return "用户不存在";
            case 612: return "用户未登录，请登录";
            case 613: return "账号或密码错误";
            // The remaining attempt count and lockout time are fixed in the message text; nothing
            // here tracks attempts.
            case 614: return "输入密码错误 剩余2次帐号将锁定2小时!";
            case 615: return "账号锁定2小时，请稍后登录";
            case 616: return "验证码错误";
            case 617: return "密码错误";
            case 618: return "无效用户（游客）";
            case 619: return "图形验证码错误";
            case 620: return "短信验证码错误";
            case 621: return "短信验证码已过期";
            case 622: return "原密码输入错误";
            case 623: return "修改用户密码异常";
            case 624: return "用户名重复";
            case 625: return "申请资质认证异常";
            case 626: return "查询资质认证信息异常";
            case 627: return "资质认证审核异常";
            case 628: return "修改用户密码异常！";
            case 629: return "手机号码重复";
            case 630: return "手机号码已存在";
            case 631: return "新密码与旧密码重复";

            //品牌
            case 651:return "新增品牌失败";
            case 652:return "品牌查询失败";
            case 653:return "品牌更新失败";
            case 654:return "删除品牌失败";

            // 655 to 680 cover goods, SPU and SKU lookups, stock, resource recommendation and
            // demand bidding.
            case 655:return "新增商品错误";
            case 656:return "商品查询失败";
            case 657:return "新增上线或下线错误";
            case 658:return "商品未查询到";
            case 659:return "不能购买自己商品";
            case 660:return "商品未上架";
            case 661:return "商品更新失败";
            case 662:return "删除商品错误";
            case 663:return "更新商品销售状态错误";
            case 664:return "商品库存不足";
            case 665:return "分类未查询到";
            case 666:return "库存查询失败";
            case 667:return "SPU未查询到";
            case 668:return "SKU未查询到";
            case 669:return "规格参数查询失败";
            case 670:return "资源推荐记录不存在";
            case 671:return "推荐资源异常";
            case 672:return "查询资源推荐失败";
            case 673:return "资源记录不存在";
            case 674:return "资源已下架";
            case 675:return "商品推荐失败";
            case 676:return "标签名字数超过限制";
            case 677:return "需求投标信息查询失败";
            case 678:return "需求投标失败";
            case 679:return "需求中标失败";
            case 680:return "需求投标信息不存在";

            // 811 to 832 cover addresses, orders, invoices, agreements, the cart and contract
            // signing.
            case 811:return "收获地址不存在";
            case 812:return "订单不存在";
            case 813:return "订单状态异常";
            case 814:return "订单取消失败";
            case 815:return "订单出库失败";
            case 816:return "修改订单地址失败";
            case 817:return "发票查询失败";
            case 818:return "发票添加失败";
            case 819:return "库存不足";
            case 820:return "商品已下架";
            case 821:return "协议添加失败";
            case 822:return "协议列表查询失败";
            case 823:return "订单状态修改失败";
            case 824:return "购物车无此记录";
            case 825:return "订单操作类型不存在";
            case 826:return "非需求方不能发起签约";
            case 827:return "非购买方不能签约审核";
            case 828:return "签约文件记录不存在";
            case 829:return "不存在的操作类型";
            case 830:return "已存在交易完成的订单";
            case 831:return "签约文件记录重复";
            case 832:return "商品类型不存在，失效的订单";

            // 851 to 855 are payment errors, mostly for WeChat Pay.
            case 851:return "常见支付链接异常";
            case 852:return "微信支付签名异常";
            case 853:return "微信支付异常";
            case 854:return "微信支付用户信息异常";
            case 855:return "微信支付回调参数异常";

            // 856 to 858 concern file format and upload.
            case 856:return "文件格式错误";
            case 857:return "文件上传异常";
            case 858:return "上传文件丢失";

            // 911 to 915 are internal system and role administration errors.
            case 911:return "系统内部错误，请联系管理员";
            case 912:return "数据角色与用户所属场馆不能同时为空";
            case 913:return "必须授予用户功能角色";
            case 914:return "角色与用户存在关联";
            case 915:return "视图字典禁止编辑";

            // 951 to 953 concern authorisation, page timeout and permission setup.
            case 951:return "用户未授权的操作";
            case 952:return "页面超时，请重试";
            case 953:return "系统权限初始化异常";

            // 999 and 998 are parameter errors; their order among the cases does not matter in a
            // switch.
            case 999:return "参数错误";
            case 998:return "参数异常";

            // 402 and 403 share numbers with HTTP statuses but are looked up here like any other
            // code.
            case 402:return "非法访问";
            case 403:return "访问未授权";
            // An unlisted code, for example 404 or 700, returns the generic interface-error text.
            default: return "接口异常";
        }
    }
}
